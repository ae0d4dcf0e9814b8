// Plain stand-in for blaze3d's GpuTexture.
package com.mojang.blaze3d.textures;

public abstract class GpuTexture {
}
