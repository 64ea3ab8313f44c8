// Stand-in for FML's FMLCommonSetupEvent, written from this mod's calls.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
    /**
     * Runs the work at once; FML queues it for the main thread and returns a future.
     */
    public void enqueueWork(Runnable work) { work.run(); }
}
