// Host stand-in (Minecraft 1.20.1), not the real class: numbers by name, booleans as 0/1.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Number> tags = new HashMap<>();

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public void m_128356_(String key, long value) {
        tags.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, value ? 1 : 0);
    }

    public int m_128451_(String key) {
        return tags.getOrDefault(key, 0).intValue();
    }

    public long m_128454_(String key) {
        return tags.getOrDefault(key, 0).longValue();
    }

    public boolean m_128471_(String key) {
        return m_128451_(key) != 0;
    }
}
