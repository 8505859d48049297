// Stand-in for Fabric's ClientModInitializer entrypoint interface, written from its callers.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
