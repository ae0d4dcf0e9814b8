// Plain stand-in for Minecraft's BufferManager.
package net.minecraft;

public class class_10874 {
}
