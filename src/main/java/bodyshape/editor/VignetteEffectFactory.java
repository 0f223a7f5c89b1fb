package bodyshape.editor;

public class VignetteEffectFactory extends EffectFactory {

    @Override
    public EffectBuilder<? extends Effect> createEffect() {
        return new VignetteEffect();
    }
}
