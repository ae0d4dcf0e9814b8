// Plain stand-in for Fabric API's client command source.
package net.fabricmc.fabric.api.client.command.v2;

public interface FabricClientCommandSource {
}
