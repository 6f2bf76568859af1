/*
 * Common entrypoint; its initializer is empty, so nothing is registered here.
 */
package ru.dorvodor.drawmod;

import net.fabricmc.api.ModInitializer;

public class Drawmod implements ModInitializer {
	@Override
	public void onInitialize() {
	}
}
