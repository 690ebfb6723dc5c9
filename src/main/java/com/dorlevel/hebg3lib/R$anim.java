/*
 * Maps animation resource names to fixed int identifiers that callers pass wherever an animation
 * is looked up by id; the class holds only constants and no behavior.
 */
package com.dorlevel.hebg3lib;

public final class R$anim {
    /**
     * Values rise with the listing but skip numbers: hold is 2130968580 and popup_enter is
     * 2130968582, with nothing at 2130968581. One id therefore cannot be derived from another by
     * adding an offset.
     */
    public static final int fade_in = 2130968576;
    public static final int fade_out = 2130968577;
    public static final int head_in = 2130968578;
    public static final int head_out = 2130968579;
    public static final int hold = 2130968580;
    public static final int popup_enter = 2130968582;
    public static final int popup_exit = 2130968583;
    public static final int push_bottom_in = 2130968584;
    public static final int push_bottom_out = 2130968585;
    public static final int push_top_in = 2130968586;
    public static final int push_top_in2 = 2130968587;
    public static final int push_top_out = 2130968588;
    public static final int push_top_out2 = 2130968589;
    public static final int slide_in_from_left = 2130968591;
    public static final int slide_in_from_right = 2130968592;
    public static final int slide_out_to_left = 2130968595;
    public static final int slide_out_to_right = 2130968596;
    public static final int umeng_fb_audio_play_anim = 2130968598;
    public static final int umeng_fb_dialog_enter_anim = 2130968599;
    public static final int umeng_fb_dialog_exit_anim = 2130968600;
    public static final int voice_from_icon = 2130968601;
    public static final int voice_to_icon = 2130968602;
}
