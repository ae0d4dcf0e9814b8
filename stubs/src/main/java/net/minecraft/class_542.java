// Plain stand-in for Minecraft's RunArgs.
package net.minecraft;

public class class_542 {
}
