// Plain stand-in for blaze3d's GpuDevice.
package com.mojang.blaze3d.systems;

public interface GpuDevice {
}
