/*
 * Draws collectible waypoints after entities in each world frame, using settings,
 * collectiblesToRender and enabledTypes assigned from outside. A first pass outlines each visible
 * collectible with a pipeline that skips depth testing, so boxes show through terrain. A second
 * pass draws camera-facing name tags with their distance into immediate buffers and then flushes
 * them. Both passes apply the same filters (enabled type key, claimed state and
 * maxRenderDistance), and both work in camera-relative coordinates.
 */
package dev.renbevan.mineboundsqol.client.waypoints

import com.mojang.blaze3d.pipeline.RenderPipeline
import com.mojang.blaze3d.platform.DepthTestFunction
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents
import net.minecraft.class_10799
import net.minecraft.class_12245
import net.minecraft.class_12246
import net.minecraft.class_12247
import net.minecraft.class_1921
import net.minecraft.class_259
import net.minecraft.class_265
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_327
import net.minecraft.class_4184
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_9974

@Environment(EnvType.CLIENT)
object CollectibleWaypointsRenderer {

    var settings = CollectibleWaypointsSettings()
    var collectiblesToRender: List<CollectibleData> = emptyList()
    /**
     * Each collectible is matched against this set by getTypeKey, so an empty set hides every
     * collectible.
     */
    var enabledTypes: Set<String> = emptySet()

    /**
     * A 0.6-block cube centred on the collectible's position.
     */
    private val BOX_SHAPE: class_265 = class_259.method_1081(-0.3, -0.3, -0.3, 0.3, 0.3, 0.3)

    /**
     * Built lazily on first draw as a copy of field_56859 with no depth test and no depth write,
     * so outlines are drawn over blocks in front of them.
     */
    private val NO_DEPTH_LINES: class_1921 by lazy {
        val pipeline = RenderPipeline.builder(
            class_10799.field_56859
        )
            .withLocation(class_2960.method_60655("mineboundsqol", "lines_no_depth"))
            .withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
            .withDepthWrite(false)
            .build()

        class_1921.method_75940(
            "collectible_waypoints_no_depth_lines",
            class_12247.method_75927(pipeline)
                .method_75930(class_12245.field_63976)
                .method_75931(class_12246.field_63983)
                .method_75938()
        )
    }

    fun register() {
        WorldRenderEvents.AFTER_ENTITIES.register { context ->
            if (!settings.enabled) return@register
            if (collectiblesToRender.isEmpty()) return@register
            render(context)
        }
    }

    private fun render(context: WorldRenderContext) {
        val matrices = context.matrices()
        val consumers = context.consumers()
        val cameraPos = context.worldState().field_63082.field_63078
        val client = class_310.method_1551()
        val colorInt = floatColorToArgb(settings.boxColor)

        // Pass 1: Boxes
        for (collectible in collectiblesToRender) {
            if (collectible.getTypeKey() !in enabledTypes) continue
            if (collectible.claimed && settings.hideClaimed) continue

            // This is the straight-line distance in blocks, and anything beyond maxRenderDistance
            // (256 by default) is skipped.
            val dist = cameraPos.method_1022(collectible.position)
            if (dist > settings.maxRenderDistance) continue

            // Positions are shifted by the camera position because drawing is done relative to the
            // camera.
            val relX = collectible.position.field_1352 - cameraPos.field_1352
            val relY = collectible.position.field_1351 - cameraPos.field_1351
            val relZ = collectible.position.field_1350 - cameraPos.field_1350

            if (settings.showBoxes) {
                val lineConsumer = consumers.method_73477(NO_DEPTH_LINES)
                class_9974.method_62296(matrices, lineConsumer, BOX_SHAPE, relX, relY, relZ, colorInt, 2.0f)
            }
        }

        // Pass 2: Name tags
        if (settings.showNameTags) {
            val immediateConsumers = client.method_22940().method_23000()
            for (collectible in collectiblesToRender) {
                if (collectible.getTypeKey() !in enabledTypes) continue
                if (collectible.claimed && settings.hideClaimed) continue
                // Collectibles with a null or empty name get a box but no tag.
                val name = collectible.customName ?: continue
                if (name.isEmpty()) continue

                val dist = cameraPos.method_1022(collectible.position)
                if (dist > settings.maxRenderDistance) continue

                val relX = collectible.position.field_1352 - cameraPos.field_1352
                val relY = collectible.position.field_1351 - cameraPos.field_1351
                val relZ = collectible.position.field_1350 - cameraPos.field_1350

                // Raising the tag by 0.75 places it above the box, whose top is 0.3 above the
                // centre.
                drawNameTag(matrices, immediateConsumers, relX, relY + 0.75, relZ, name, dist)
            }
            // Flushes the tags queued into the immediate buffers during this pass.
            immediateConsumers.method_22993()
        }
    }

    private fun drawNameTag(
        matrices: class_4587,
        consumers: class_4597.class_4598,
        relX: Double, relY: Double, relZ: Double,
        name: String, distance: Double
    ) {
        val client = class_310.method_1551()
        val textRenderer: class_327 = client.field_1772
        val camera: class_4184 = client.field_1773.method_19418()

        matrices.method_22903()
        matrices.method_22904(relX, relY, relZ)
        // Rotating by the camera orientation keeps the tag facing the viewer.
        matrices.method_22907(camera.method_23767())

        // Scale grows with distance within a clamp: 20 m gives 0.025 × 2 = 0.05, 3 m clamps to 0.5
        // for 0.0125, and 40 m clamps to 3 for 0.075. The negated y turns the text upright.
        val scale = 0.025f * (distance.toFloat() / 10f).coerceIn(0.5f, 3.0f)
        matrices.method_22905(scale, -scale, scale)

        val label = "$name (${distance.toInt()}m)"
        val textWidth = textRenderer.method_1727(label)
        // Starting at minus half the width centres the label on the tag's origin.
        val x = -textWidth / 2f

        // Translucent black background, drawn see-through
        textRenderer.method_27521(
            label, x, 0f, -1, false,
            matrices.method_23760().method_23761(),
            consumers,
            class_327.class_6415.field_33994,
            0x40000000,
            15728880
        )

        // Foreground text
        textRenderer.method_27521(
            label, x, 0f, -1, false,
            matrices.method_23760().method_23761(),
            consumers,
            class_327.class_6415.field_33993,
            0x00000000,
            15728880
        )

        // Pops the entry pushed above, so the next tag starts from the unmodified matrix.
        matrices.method_22909()
    }

    /**
     * Reads RGBA order from an array of at least four elements and clamps each channel to 0..255.
     * For example, the default gold (1, 0.84, 0, 0.6) becomes alpha 153, red 255, green 214 and
     * blue 0, which is 0x99FFD600.
     */
    private fun floatColorToArgb(color: FloatArray): Int {
        val a = (color[3] * 255).toInt().coerceIn(0, 255)
        val r = (color[0] * 255).toInt().coerceIn(0, 255)
        val g = (color[1] * 255).toInt().coerceIn(0, 255)
        val b = (color[2] * 255).toInt().coerceIn(0, 255)
        return (a shl 24) or (r shl 16) or (g shl 8) or b
    }
}
