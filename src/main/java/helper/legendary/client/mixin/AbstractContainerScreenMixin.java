/*
 * While DebugSession.enabled is set, routes mouse clicks on the container screen to DebugOverlay
 * before the screen's own handling, and draws the overlay once the screen's render method
 * finishes. Both hooks pass the screen's shadowed field_2787 value along.
 */
package helper.legendary.client.mixin;

import helper.legendary.client.DebugOverlay;
import helper.legendary.client.DebugSession;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_1735;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks on the container screen ({@link class_465}) to pass clicks to the debug overlay
 * and to render the overlay after the screen has been drawn.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class AbstractContainerScreenMixin {

    /**
     * Shadowed so both hooks can read the screen's own field_2787 and hand it to the overlay on
     * each click and frame.
     */
    @Shadow protected class_1735 field_2787;

    /**
     * Runs at HEAD so the overlay sees the click before the screen does.
     */
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void legendaryhelper$capture(class_11909 event, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
        if (!DebugSession.enabled) return;
        // The cast goes through Object because at compile time the mixin class is unrelated to
        // class_465; at runtime this code runs inside a class_465.
        class_465<?> self = (class_465<?>) (Object) this;
        if (DebugOverlay.handleClick(self, event.comp_4798(), event.comp_4799(), event.method_74245(), field_2787)) {
            // Setting a return value cancels the rest of method_25402 and reports the click as
            // handled; when handleClick returns false the screen processes it normally.
            cir.setReturnValue(true);
        }
    }

    /**
     * TAIL placement means the overlay is drawn after everything the screen rendered this frame.
     */
    @Inject(method = "method_25394", at = @At("TAIL"))
    private void legendaryhelper$overlay(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!DebugSession.enabled) return;
        class_465<?> self = (class_465<?>) (Object) this;
        DebugOverlay.render(self, graphics, mouseX, mouseY, field_2787);
    }
}
