// Stand-in for NeoForge's RegisterDataMapTypesEvent, written from this mod's calls.
package net.neoforged.neoforge.registries.datamaps;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.registries.RegistryManager;

public class RegisterDataMapTypesEvent extends Event {
    public <T, R> void register(DataMapType<R, T> type) { RegistryManager.register(type); }
}
