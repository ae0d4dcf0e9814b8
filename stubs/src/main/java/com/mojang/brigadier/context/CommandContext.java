// Plain stand-in for Brigadier's CommandContext.
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource) {
}
