package dev.renbevan.mineboundsqol.client.imgui

import com.mojang.blaze3d.opengl.GlStateManager
import com.mojang.blaze3d.systems.RenderSystem

import imgui.ImGui
import imgui.flag.ImGuiConfigFlags
import imgui.gl3.ImGuiImplGl3

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_10865
import net.minecraft.class_10868
import net.minecraft.class_310

import org.lwjgl.glfw.GLFW
import org.lwjgl.opengl.GL11C
import org.lwjgl.opengl.GL30

/**
 * ImGui backend for Minecraft's OpenGL renderer.
 *
 * Uses ImplGl3 to render ImGui's draw data.
 */
@Environment(EnvType.CLIENT)
class GlImGuiBackend : ImGuiBackend {

    /**
     * One instance owns the GL objects made in init, and they are freed in shutdown.
     */
    private val imGuiImplGl3 = ImGuiImplGl3()

    override fun init() {
        imGuiImplGl3.init()
    }

    /**
     * The draw data is drawn into Minecraft's own framebuffer, so that buffer is bound and the
     * viewport set to its full pixel size each frame, since Minecraft may resize or rebind it.
     */
    override fun beginFrame() {
        // Evaluate the framebuffer just before rendering.
        val framebuffer = class_310.method_1551().method_1522()

        // Bind Minecraft's framebuffer by its OpenGL ID
        val gpuDevice = RenderSystem.getDevice() as class_10865
        val bufferManager = gpuDevice.method_68401()
        val colorTexture = framebuffer.method_30277()
        val framebufferId = (colorTexture as class_10868).method_68426(bufferManager, framebuffer.method_30278())
        GlStateManager._glBindFramebuffer(GL30.GL_FRAMEBUFFER, framebufferId)

        // Evaluate the viewport just before rendering
        GL11C.glViewport(0, 0, framebuffer.field_1482, framebuffer.field_1481)

        imGuiImplGl3.newFrame()
    }

    override fun endFrame() {
        // Draw data must exist, so ImGui.render() has to run before this.
        imGuiImplGl3.renderDrawData(ImGui.getDrawData())
        // Undo the bind from beginFrame()
        GlStateManager._glBindFramebuffer(GL30.GL_FRAMEBUFFER, 0)

        // Restore the current GL context after rendering the platform windows
        if (ImGui.getIO().hasConfigFlags(ImGuiConfigFlags.ViewportsEnable)) {
            // Rendering platform windows switches the GL context, so the current one is saved and
            // restored to keep Minecraft drawing to its own window.
            val pointer: Long = GLFW.glfwGetCurrentContext()
            ImGui.updatePlatformWindows()
            ImGui.renderPlatformWindowsDefault()
            GLFW.glfwMakeContextCurrent(pointer)
        }
    }

    override fun shutdown() {
        imGuiImplGl3.shutdown()
    }
}
