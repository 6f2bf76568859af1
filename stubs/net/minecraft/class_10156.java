// Stand-in for the game's ShaderProgramKey.
package net.minecraft;

public class class_10156 {
}
