/*
 * Owns the single ImGui context for the client and drives its frame cycle. create builds the
 * context, sets the IO options, hooks the GLFW window, loads the font, applies the theme and
 * starts the OpenGL backend. After that, each frame must call beginFrame, then make its UI calls,
 * then call endFrame. dispose tears everything down in reverse order. The GLFW binding handles
 * window input and timing, the backend field handles rendering, and both are kept for the life of
 * the object.
 */
package dev.renbevan.mineboundsqol.client.imgui

import imgui.ImFontAtlas
import imgui.ImFontConfig
import imgui.ImGui
import imgui.ImGuiIO
import imgui.ImGuiStyle
import imgui.flag.ImGuiCol
import imgui.flag.ImGuiDir
import imgui.glfw.ImGuiImplGlfw

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
object ImGuiImpl {
    /**
     * The GLFW platform binding is created eagerly but does nothing until create passes it a
     * window handle.
     */
    private val imGuiImplGlfw = ImGuiImplGlfw()

    /**
     * Assigned only in create, so calling beginFrame, endFrame or dispose before create throws
     * because the property is still uninitialised.
     */
    private lateinit var backend: ImGuiBackend

    /**
     * Expects a GLFW window handle. The context must be created first, because getIO, getStyle and
     * both bindings all act on the current context.
     */
    @JvmStatic
    fun create(handle: Long) {
        ImGui.createContext()

        val io: ImGuiIO = ImGui.getIO()
        // ImGui saves window positions and sizes to this file name, resolved against the process
        // working directory.
        io.setIniFilename("mineboundsqol.ini")
        // The assignment replaces the whole flag mask with this single value rather than adding to
        // any flags set earlier.
        io.configFlags = 128

        // Passing true lets the binding install its own GLFW input callbacks on the window.
        imGuiImplGlfw.init(handle, true)

        loadFont()
        applyTheme()

        backend = GlImGuiBackend()
        backend.init()
    }

    /**
     * Reads the bundled TTF from the classpath and adds it to the font atlas at 15 pixels. If the
     * resource is missing or any step throws, nothing is added and ImGui keeps its built-in
     * default font.
     */
    private fun loadFont() {
        try {
            val resourceStream = ImGuiImpl::class.java.getResourceAsStream("/assets/mineboundsqol/fonts/JetBrainsMono-Regular.ttf")
            if (resourceStream != null) {
                // use closes the stream even if reading throws.
                val fontData = resourceStream.use { it.readAllBytes() }
                if (fontData != null) {
                    val fonts: ImFontAtlas = ImGui.getIO().fonts
                    val fontConfig = ImFontConfig()
                    // Oversampling of 2 on each axis rasterises glyphs at twice the density for
                    // smoother edges, and pixelSnapH aligns glyphs to whole pixels horizontally.
                    fontConfig.oversampleH = 2    // horizontal oversampling
                    fontConfig.oversampleV = 2    // vertical oversampling
                    fontConfig.pixelSnapH = true
                    fontConfig.setName("JetBrains Mono")
                    fonts.addFontFromMemoryTTF(fontData, 15f, fontConfig)
                    // The config is a native object, so it is freed here once the font has been
                    // added.
                    fontConfig.destroy()
                }
            }
        } catch (e: Exception) {
            // Silently fail, use default font
        }
    }

    /**
     * Edits the style of the current context in place, so it must run after createContext. Sizes
     * are in pixels and colours are RGBA floats from 0 to 1.
     */
    private fun applyTheme() {
        val style: ImGuiStyle = ImGui.getStyle()

        // ── Rounding — softer, rounder corners ──
        style.windowRounding    = 8f
        style.childRounding     = 6f
        style.frameRounding     = 5f
        style.popupRounding     = 6f
        style.scrollbarRounding = 6f
        style.grabRounding      = 4f
        style.tabRounding       = 5f

        // ── Spacing & Sizing ──
        style.setWindowPadding(12f, 12f)
        style.setFramePadding(8f,  5f)
        style.setItemSpacing(8f,  7f)
        style.setItemInnerSpacing(6f,  4f)
        style.setCellPadding(6f,  4f)
        style.scrollbarSize     = 11f
        style.grabMinSize       = 10f
        style.indentSpacing     = 18f

        // ── Borders ──
        style.windowBorderSize    = 1f
        style.childBorderSize     = 1f
        style.frameBorderSize     = 0f
        style.tabBorderSize       = 0f
        style.popupBorderSize     = 1f

        style.setWindowTitleAlign(0.5f, 0.5f)
        style.windowMenuButtonPosition = ImGuiDir.Right

        // ── Accent: rich purple ──
        val accent      = floatArrayOf(0.55f, 0.28f, 0.86f, 1.00f)  // vivid purple
        val accentHover = floatArrayOf(0.65f, 0.40f, 0.95f, 1.00f)  // lighter on hover
        val accentActive= floatArrayOf(0.48f, 0.20f, 0.78f, 1.00f)  // deeper on press
        val accentDim   = floatArrayOf(0.55f, 0.28f, 0.86f, 0.35f)

        // ── Core colors ──
        // Dark purple-black base, translucent window for background bleed-through
        style.setColor(ImGuiCol.WindowBg,       0.07f, 0.05f, 0.11f, 0.97f)  // near-black, slight purple tint, barely transparent
        style.setColor(ImGuiCol.ChildBg,        0.09f, 0.07f, 0.13f, 0.40f)  // slightly lighter, see-through
        style.setColor(ImGuiCol.PopupBg,        0.09f, 0.07f, 0.13f, 0.97f)
        style.setColor(ImGuiCol.Border,         0.26f, 0.18f, 0.38f, 0.45f)  // muted purple border
        style.setColor(ImGuiCol.BorderShadow,   0.00f, 0.00f, 0.00f, 0.00f)
        style.setColor(ImGuiCol.MenuBarBg,      0.09f, 0.07f, 0.13f, 1.00f)

        // Title bar
        style.setColor(ImGuiCol.TitleBg,        0.09f, 0.06f, 0.14f, 1.00f)
        style.setColor(ImGuiCol.TitleBgActive,  0.16f, 0.09f, 0.26f, 1.00f)
        style.setColor(ImGuiCol.TitleBgCollapsed,0.09f,0.06f, 0.14f, 0.55f)

        // Frame (input fields, drop areas)
        style.setColor(ImGuiCol.FrameBg,        0.12f, 0.09f, 0.18f, 1.00f)
        style.setColor(ImGuiCol.FrameBgHovered, 0.20f, 0.14f, 0.30f, 1.00f)
        style.setColor(ImGuiCol.FrameBgActive,  0.26f, 0.16f, 0.38f, 1.00f)

        // These calls pass raw integer slot indices instead of named constants, and each one still
        // sets a single RGBA colour.
        style.setColor(34, 0.12f, 0.09f, 0.20f, 1.00f)
        style.setColor(33, accentHover[0], accentHover[1], accentHover[2], 0.75f)
        style.setColor(35, accent[0], accent[1], accent[2], 0.75f)
        style.setColor(37, 0.09f, 0.07f, 0.14f, 1.00f)
        style.setColor(38, 0.16f, 0.10f, 0.26f, 1.00f)

        // Buttons
        style.setColor(ImGuiCol.Button,         0.18f, 0.12f, 0.28f, 1.00f)
        style.setColor(ImGuiCol.ButtonHovered,  accent[0], accent[1], accent[2], 0.65f)
        style.setColor(ImGuiCol.ButtonActive,   accentActive[0], accentActive[1], accentActive[2], 1.00f)

        // Headers (collapsing headers, trees, selected rows)
        style.setColor(ImGuiCol.Header,         0.18f, 0.12f, 0.28f, 0.65f)
        style.setColor(ImGuiCol.HeaderHovered,  accent[0], accent[1], accent[2], 0.45f)
        style.setColor(ImGuiCol.HeaderActive,   accent[0], accent[1], accent[2], 0.65f)

        // Separators
        style.setColor(ImGuiCol.Separator,        0.24f, 0.16f, 0.36f, 0.40f)
        style.setColor(ImGuiCol.SeparatorHovered, accentHover[0], accentHover[1], accentHover[2], 0.65f)
        style.setColor(ImGuiCol.SeparatorActive,  accent[0], accent[1], accent[2], 1.00f)

        // Resize grip
        style.setColor(ImGuiCol.ResizeGrip,         accentDim[0], accentDim[1], accentDim[2], accentDim[3])
        style.setColor(ImGuiCol.ResizeGripHovered,  accentHover[0], accentHover[1], accentHover[2], 0.65f)
        style.setColor(ImGuiCol.ResizeGripActive,   accent[0], accent[1], accent[2], 1.00f)

        // Scrollbars — accent-tinted
        style.setColor(ImGuiCol.ScrollbarBg,          0.06f, 0.04f, 0.10f, 0.50f)
        style.setColor(ImGuiCol.ScrollbarGrab,         0.24f, 0.16f, 0.36f, 0.80f)
        style.setColor(ImGuiCol.ScrollbarGrabHovered,  accentHover[0], accentHover[1], accentHover[2], 0.65f)
        style.setColor(ImGuiCol.ScrollbarGrabActive,   accent[0], accent[1], accent[2], 1.00f)

        // Sliders and check marks
        style.setColor(ImGuiCol.SliderGrab,       accent[0], accent[1], accent[2], 0.75f)
        style.setColor(ImGuiCol.SliderGrabActive, accentHover[0], accentHover[1], accentHover[2], 1.00f)
        style.setColor(ImGuiCol.CheckMark,        accent[0], accent[1], accent[2], 1.00f)

        // Text
        style.setColor(ImGuiCol.Text,         0.90f, 0.88f, 0.95f, 1.00f)  // near-white with warmth
        style.setColor(ImGuiCol.TextDisabled, 0.45f, 0.38f, 0.55f, 1.00f)

        // This block again uses raw indices. The all-zero entry makes its slot fully transparent.
        style.setColor(51, accent[0], accent[1], accent[2], 0.30f)
        style.setColor(46, 0.12f, 0.09f, 0.20f, 1.00f)
        style.setColor(47, 0.24f, 0.16f, 0.36f, 0.45f)
        style.setColor(48, 0.18f, 0.12f, 0.28f, 0.35f)
        style.setColor(49, 0.00f, 0.00f, 0.00f, 0.00f)
        style.setColor(50, 0.10f, 0.07f, 0.16f, 0.35f)
        style.setColor(40, accent[0], accent[1], accent[2], 0.65f)
        style.setColor(41, 0.07f, 0.05f, 0.11f, 1.00f)
        style.setColor(53, accent[0], accent[1], accent[2], 1.00f)

    }

    /**
     * Order matters here. The backend first binds the game framebuffer, sets the viewport and
     * starts its own frame. The GLFW binding then feeds display size, timing and input, and only
     * after that does ImGui.newFrame open the frame for UI calls. Must be paired with endFrame.
     */
    @JvmStatic
    fun beginFrame() {
        backend.beginFrame()
        imGuiImplGlfw.newFrame()
        ImGui.newFrame()
    }

    /**
     * ImGui.render finalises the frame's draw data before the backend draws it, so these two calls
     * cannot be swapped.
     */
    @JvmStatic
    fun endFrame() {
        ImGui.render()
        backend.endFrame()
    }

    /**
     * Shuts down the renderer and GLFW bindings before destroying the context they depend on.
     * Using the object again requires another call to create.
     */
    @JvmStatic
    fun dispose() {
        backend.shutdown()
        imGuiImplGlfw.shutdown()
        ImGui.destroyContext()
    }
}
