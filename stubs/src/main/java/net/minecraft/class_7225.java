// Stand-in for the game's RegistryWrapper. The item registry is global here, so the registry ops
// that method_57093 makes are the given ops themselves.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public interface class_7225 {
    interface class_7874 {
        default <V> DynamicOps<V> method_57093(DynamicOps<V> delegate) {
            return delegate;
        }
    }
}
