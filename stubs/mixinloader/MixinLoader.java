// Stand-in for the game's launcher and its mixin loader: a Java agent that starts the real Mixin
// library on the mod's mixin config and passes every game and mod class through Mixin's
// transformer before the class is defined.
package mixinloader;

import java.lang.instrument.Instrumentation;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinLoader {

    public static void premain(String args, Instrumentation instrumentation) {
        MixinBootstrap.init();
        // The config that the mod jar's MixinConfigs attribute names.
        Mixins.addConfiguration("mixins.armorcalcmixin.json");
        // Nothing is woven until the environment reaches the DEFAULT phase.
        LoaderService.phaseConsumer.accept(Phase.DEFAULT);
        IMixinTransformer transformer = LoaderService.transformerFactory.createTransformer();
        instrumentation.addTransformer((loader, name, redefined, domain, bytes) -> {
            if (name == null || !(name.startsWith("net/minecraft") || name.startsWith("com/zenrara"))) return null;
            String className = name.replace('/', '.');
            return transformer.transformClassBytes(className, className, bytes);
        });
    }
}
