/*
 * A fallback task whose run always returns false: constants[0] is (0x1B ^ 0x1B) & mask, which is
 * 0, so the framework sees no work done.
 */
package app.hunter.snare;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(name = "Idling")
public class IdleTask extends Task {
    
    private static int[] constants;
    
    static {
        initConstants();
    }
    
    @Override
    public boolean run() {
        return IdleTask.constants[0] != 0;
    }
    
    private static void initConstants() {
        IdleTask.constants = new int[1];
        IdleTask.constants[0] = (0xD8 ^ 0xC3 ^ (0xA2 ^ 0xB9)) & (0x5E ^ 0x2C ^ (0xF6 ^ 0x9E) ^ -" ".length());
    }
}
