/*
 * Declares the common mod entry point, whose initializer does nothing.
 */
package dev.renbevan.mineboundsqol

import net.fabricmc.api.ModInitializer

class Mineboundsqol : ModInitializer {
	override fun onInitialize() {
	}
}
