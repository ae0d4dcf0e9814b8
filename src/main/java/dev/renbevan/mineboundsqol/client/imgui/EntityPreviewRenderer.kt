package dev.renbevan.mineboundsqol.client.imgui

import com.mojang.blaze3d.systems.RenderSystem

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_10017
import net.minecraft.class_10865
import net.minecraft.class_10868
import net.minecraft.class_1297
import net.minecraft.class_310
import net.minecraft.class_332

import org.joml.Quaternionf
import org.joml.Vector3f
import org.lwjgl.opengl.GL11
import org.lwjgl.opengl.GL30

/**
 * Renders an entity preview to the screen and copies it into a texture for ImGui.
 */
@Environment(EnvType.CLIENT)
class EntityPreviewRenderer {
    /**
     * Zero means no texture exists yet; ensureTexture and cleanup both rely on that.
     */
    private var previewTextureId: Int = 0
    private var textureWidth: Int = 0
    private var textureHeight: Int = 0
    private var entityToRender: class_1297? = null
    private var previewWidth: Int = 200
    private var previewHeight: Int = 200

    /**
     * Stores the entity and size for the preview and returns the current preview texture id.
     */
    fun requestPreview(entity: class_1297, width: Int, height: Int): Int {
        entityToRender = entity
        previewWidth = width
        previewHeight = height
        // The id returned is from the last capture, so it lags one frame behind and is 0 until the
        // first capture succeeds.
        return previewTextureId
    }

    /**
     * Renders the entity into the top-left preview area of the screen.
     * Call this from Screen.method_25394() or similar rendering method.
     */
    fun renderToScreen(drawContext: class_332, delta: Float) {
        val entity = entityToRender ?: return
        // A removed entity is dropped here so later calls stop drawing and capturing it.
        if (entity.method_31481()) {
            entityToRender = null
            return
        }

        val client = class_310.method_1551()

        // Black background
        drawContext.method_25294(0, 0, previewWidth, previewHeight, 0xFF000000.toInt())

        // Get entity render state and draw it directly
        val renderState: class_10017 = client.method_1561().method_72977(entity, delta)

        // Calculate scale to fit entity in preview
        val entityHeight = renderState.field_53330.coerceAtLeast(0.5f)
        // Heights under 0.5 are clamped first, so tiny entities fill at most 35% of the preview
        // height; e.g. 200 px and height 2.0 give a scale of 35.
        val scale = (previewHeight * 0.35f) / entityHeight

        // Slow 360° spin + vertical flip
        val rotAngle = (System.currentTimeMillis() % 10000L) / 10000.0f * 360.0f
        val rotation = Quaternionf()
            .rotateZ(Math.PI.toFloat())  // Flip vertically
            .rotateY(Math.toRadians(rotAngle.toDouble()).toFloat())
        val cameraAngle = Quaternionf()
        // The entity is placed at horizontal center, 85% of the way down, so it stands near the
        // bottom and grows upward.
        val translation = Vector3f(previewWidth / 2f, previewHeight * 0.85f, 0f)

        // Draw entity directly to screen
        drawContext.method_70856(renderState, scale, translation, rotation, cameraAngle, 0, 0, previewWidth, previewHeight)
    }

    /**
     * Captures the preview area to a texture for ImGui.
     * Should be called after renderToScreen() has been called.
     */
    fun capturePreview() {
        // Same early-out as renderToScreen, so nothing is captured for a missing or removed
        // entity.
        if (entityToRender == null || entityToRender?.method_31481() == true) return

        val client = class_310.method_1551()
        val framebuffer = client.method_1522()

        val scaleFactor = client.method_22683().method_4495()
        // The preview size is in GUI units while the framebuffer is in pixels; a 200 unit preview
        // at scale 2 copies 400 pixels.
        val fbWidth = (previewWidth * scaleFactor).toInt()
        val fbHeight = (previewHeight * scaleFactor).toInt()

        // A zero or negative size would make an invalid texture and copy, so the capture stops
        // here.
        if (fbWidth <= 0 || fbHeight <= 0) return

        // Ensure texture is created and properly sized
        ensureTexture(fbWidth, fbHeight)

        // Copy the region we care about from Minecraft's framebuffer to the texture
        // This avoids reading and re-uploading the entire screen
        try {
            val colorTexture = framebuffer.method_30277()
            val gpuDevice = RenderSystem.getDevice() as class_10865
            val bufferManager = gpuDevice.method_68401()

            // Get the OpenGL framebuffer ID for Minecraft's framebuffer
            val mcFramebufferId = (colorTexture as class_10868).method_68426(bufferManager, framebuffer.method_30278())

            // Bind Minecraft's framebuffer as the read source
            GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, mcFramebufferId)

            // We need to adjust Y coordinate because OpenGL framebuffer is bottom-left origin
            // but Minecraft GUI uses top-left origin for the region we're copying
            val minecraftHeight = framebuffer.field_1481
            // The preview sits at the top-left in GUI space, which in GL's bottom-up rows starts
            // at height minus preview height; e.g. 1080 minus 400 gives row 680.
            val glY = minecraftHeight - fbHeight

            // Copy texture data directly from Minecraft's framebuffer to our texture
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, previewTextureId)
            // The source rows come out bottom-first, which fits GL texture orientation.
            GL11.glCopyTexSubImage2D(
                GL11.GL_TEXTURE_2D,
                0,
                0, 0,  // Destination: origin of our texture
                0, glY,  // Source: region in Minecraft's framebuffer (in GL coordinates)
                fbWidth, fbHeight
            )

            // Restore default read framebuffer
            GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, 0)
        } catch (e: Exception) {
            // Silently fail - preview won't capture
        }
    }

    /**
     * Reallocates only when no texture exists or the pixel size changed, so the id stays the same
     * across frames of equal size.
     */
    private fun ensureTexture(width: Int, height: Int) {
        if (previewTextureId == 0 || textureWidth != width || textureHeight != height) {
            if (previewTextureId != 0) {
                GL11.glDeleteTextures(previewTextureId)
            }

            previewTextureId = GL11.glGenTextures()
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, previewTextureId)
            // A null data pointer only reserves storage; the content comes from
            // glCopyTexSubImage2D.
            GL11.glTexImage2D(
                GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8,
                width, height, 0,
                GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, 0L
            )
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR)
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR)

            textureWidth = width
            textureHeight = height
        }
    }

    /**
     * Frees the GL texture and resets the sizes so the next capture builds a new texture.
     */
    fun cleanup() {
        if (previewTextureId != 0) {
            GL11.glDeleteTextures(previewTextureId)
            previewTextureId = 0
        }
        entityToRender = null
        textureWidth = 0
        textureHeight = 0
    }
}
