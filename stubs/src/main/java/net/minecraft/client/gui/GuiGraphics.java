// Host stand-in (Minecraft 1.20.1), not the real class: prints and keeps the lines drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();

    public int m_280488_(Font font, String text, int x, int y, int color) {
        lines.add(text);
        System.out.printf("[Screen] (%d,%d) #%06X %s%n", x, y, color, text);
        return x;
    }
}
