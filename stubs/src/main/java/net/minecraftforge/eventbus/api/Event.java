// Host stand-in (Forge 47), not the real class.
package net.minecraftforge.eventbus.api;

public class Event {
}
