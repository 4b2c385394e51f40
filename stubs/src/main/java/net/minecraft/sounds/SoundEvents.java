// Host stand-in (Minecraft 1.20.1), not the real class: sounds are named by their field.
package net.minecraft.sounds;

import java.util.function.Supplier;

public class SoundEvents {
    public static final Supplier<SoundEvent> f_12216_ = () -> new SoundEvent("f_12216_");
}
