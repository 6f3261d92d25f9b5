/*
 * Animates the bar's arc with a chain of messages on the bar's handler. Message 0x10 grows the
 * arc, 0x11 shrinks it while moving its start forward, and 0x12 plays a counted run of spins
 * before reporting to the callback handler. Each step edits the bar's shared angle, loop and flag
 * fields, posts the next message and asks for a redraw.
 */
package com.brimelix.app.view;

import android.os.Handler;
import android.os.Message;

class ArcLoadingHandler extends Handler {
    final CircleArcLoadingBar bar;

    ArcLoadingHandler(CircleArcLoadingBar bar) {
        this.bar = bar;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // The arc grows 3.2 degrees per 10 ms tick. Past 320 degrees it does one of three
            // things: hands off to the spin stage, reports message 19, or counts a loop and starts
            // shrinking.
            case 0x10:
                if (bar.stopped == false) {
                    if (bar.arcAngle <= 320f) {
                        bar.sweepAngle += 0.4;
                        bar.arcAngle += 3.2;
                        bar.handler.sendEmptyMessageDelayed(16, 10L);
                    } else if (bar.sweeping && bar.loops != 0) {
                        if (bar.finishing && bar.loops > 0) {
                            bar.pending = bar.count + 1;
                            bar.handler.removeMessages(18);
                            bar.handler.sendEmptyMessage(18);
                        } else if (bar.callback != null && bar.stopped == false) {
                            bar.callback.sendEmptyMessage(19);
                        }
                    } else {
                        bar.loops++;
                        bar.handler.sendEmptyMessageDelayed(17, 10L);
                    }
                }
                bar.postInvalidate();
                break;
            case 0x11:
                if (bar.arcAngle >= 50f) {
                    bar.sweepAngle += 10f;
                    bar.arcAngle -= 4f;
                    bar.handler.sendEmptyMessageDelayed(17, 10L);
                } else {
                    bar.sweepAngle = -140f;
                    bar.handler.sendEmptyMessageDelayed(16, 10L);
                }
                bar.postInvalidate();
                break;
            case 0x12:
                // The decrement happens after the test, so pending = count + 1 gives that many
                // spins. For example, count 2 gives pending 3, three spins, and then the fourth
                // message reports 0x12.
                if (bar.pending-- > 0) {
                    bar.spinning = true;
                    bar.handler.sendEmptyMessageDelayed(18, 0L);
                } else if (bar.callback != null && bar.stopped == false) {
                    bar.callback.sendEmptyMessage(0x12);
                }
                bar.postInvalidate();
                break;
            default:
                break;
        }
    }
}
