// Host stand-in (Forge 47), not the real class.
package net.minecraftforge.fml;

import java.io.Serializable;
import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    public interface SafeRunnable extends Runnable, Serializable {
    }

    /**
     * May run for several played sides; Forge has one.
     */
    public static void safeRunWhenOn(Dist dist, Supplier<SafeRunnable> toRun) {
        if (ModLoader.sides.contains(dist)) toRun.get().run();
    }
}
