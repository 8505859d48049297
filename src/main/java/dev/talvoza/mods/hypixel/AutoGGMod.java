package dev.talvoza.mods.hypixel;

import dev.talvoza.config.SliderSetting;
import dev.talvoza.config.TextSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import java.util.Timer;
import java.util.TimerTask;

public class AutoGGMod extends AbstractMod {

    private SliderSetting delay;
    private TextSetting message;

    public AutoGGMod() {
        super("Auto GG", "Says GG after games", ModCategory.HYPIXEL, true);
    }

    @Override
    public void init() {
        delay = addSetting(new SliderSetting("delay", "Delay", "", 1.0, 0.0, 5.0, 0.5, "s"));
        message = addSetting(new TextSetting("message", "Message", "", "gg", "gg", 64));
    }

    public void onGameEnd() {
        if (!isEnabled() || mc.field_1724 == null) return;

        // Seconds to milliseconds: 1.5 s gives 1500 ms. The cast drops any fraction below one
        // millisecond.
        long delayMs = (long) (delay.getValue() * 1000);
        if (delayMs > 0) {
            // Each call creates a new daemon Timer, which its one task ends. After delayMs the
            // message is handed to the client thread, which sends all chat. The player is checked
            // again at that point because it may be gone by then.
            Timer timer = new Timer(true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    mc.execute(() -> {
                        if (mc.field_1724 != null) {
                            mc.field_1724.field_3944.method_45729(message.getValue());
                        }
                    });
                }
            }, delayMs);
        } else {
            // A zero delay sends the message at once on the calling thread.
            mc.field_1724.field_3944.method_45729(message.getValue());
        }
    }
}
