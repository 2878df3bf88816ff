package net.quavetro.JukeboxFix.sound;

import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_1117;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

/**
 * A positioned, linearly attenuated sound instance for jukebox playback
 * that can be stopped through {@link #stop()}.
 */
public class OffsetSoundInstance extends class_1102 implements class_1117 {
    private boolean done = false;

    public OffsetSoundInstance(class_3414 soundEvent, double x, double y, double z) {
        // The category field_15247 must match the filter in SoundSystemMixin, or this instance
        // would be cancelled like any other.
        super(soundEvent.comp_3319(), class_3419.field_15247, class_5819.method_43047());
        
        // Not repeating and not relative to the listener
        this.field_5446 = false;
        this.field_18936 = false;
        
        // Volume, pitch, attenuation and position
        this.field_5442 = 4.0f;
        this.field_5441 = 1.0f;
        this.field_5440 = class_1113.class_1114.field_5476;
        this.field_5439 = x;
        this.field_5450 = y;
        this.field_5449 = z;
    }

    @Override
    public boolean method_4793() {
        return done;
    }

    @Override
    public void method_16896() {}

    public void stop() { 
        this.done = true;
    }
}
