// Host stand-in (Minecraft 1.20.1), not the real class: plain text with an optional colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    protected ChatFormatting color;

    Component(String text) {
        this.text = text;
    }

    public static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    public String getString() {
        return text;
    }

    public String toString() {
        return color == null ? text : "[" + color + "] " + text;
    }
}
