/*
 * Pans and pinch-zooms the image of a scale view by editing its matrix. A press saves the current
 * matrix and point; later moves rebuild the matrix from that saved copy, either shifted by the
 * finger's travel and clamped to the view's margins, or scaled by the change in distance between
 * two fingers. Lifting any finger ends the gesture.
 */
package com.brimelix.app.view;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.brimelix.app.application.BrimelixApplication;

class ScaleImageTouchListener implements OnTouchListener {

    final ScaleImageView    scaleView;

    ScaleImageTouchListener( ScaleImageView scaleImageView ) {
        scaleView = scaleImageView;
    }

    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        if( BrimelixApplication.getSdkVersion() < 11 ) {
        }

        // touchMode: 0 = none, 1 = drag, 2 = zoom
        switch( event.getAction() & MotionEvent.ACTION_MASK ) {
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Any finger lifting stops drag and zoom; the remaining finger moves nothing until
                // a new press.
                scaleView.touchMode = 0;
                break;

            case MotionEvent.ACTION_DOWN:
                // The saved matrix and first point are the base every drag move works from, so
                // moves don't add up.
                scaleView.savedMatrix.set( scaleView.matrix );
                scaleView.lastPoint.set( event.getX(), event.getY() );
                scaleView.touchMode = 1;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                scaleView.startScale = scaleView.pointerDistance( event );
                // Fingers closer than 10 as measured by pointerDistance start no zoom, which also
                // keeps the later division away from tiny start distances.
                if( scaleView.startScale > 10f ) {
                    scaleView.savedMatrix.set( scaleView.matrix );
                    scaleView.setMidPoint( scaleView.startPoint, event );
                    if( BrimelixApplication.getSdkVersion() >= 11 ) {
                        // Zoom mode is entered only on SDK 11 or higher; below that the gesture
                        // stays in drag mode.
                        scaleView.touchMode = 2;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if( scaleView.touchMode == 1 ) {
                    // Rebuilt from the saved matrix, so dx and dy are the total travel since the
                    // press and rect is where the image sat at that press.
                    scaleView.matrix.set( scaleView.savedMatrix );
                    RectF rect = scaleView.getCurRect();
                    float dx = event.getX() - scaleView.lastPoint.x;
                    float dy = event.getY() - scaleView.lastPoint.y;

                    // The image top can't pass the margin (height - baseHeight) / 2: with height
                    // 800 and baseHeight 600 the margin is 100, so a top at 80 moving by 50 is cut
                    // to a move of 20.
                    if( rect.top + dy >= ( scaleView.getHeight() - scaleView.baseHeight ) / 2.0F ) {
                        dy = ( scaleView.getHeight() - scaleView.baseHeight ) / 2.0F - rect.top;
                    }
                    else if( rect.bottom + dy <= scaleView.getHeight()
                            - ( scaleView.getHeight() - scaleView.baseHeight ) / 2.0F ) {
                        // Likewise the bottom can't rise above the height minus that margin.
                        dy = scaleView.getHeight() - ( scaleView.getHeight() - scaleView.baseHeight ) / 2.0F
                                - rect.bottom;
                    }

                    // The same clamp on the horizontal axis uses width and baseWidth.
                    if( rect.left + dx >= ( scaleView.getWidth() - scaleView.baseWidth ) / 2.0F ) {
                        dx = ( scaleView.getWidth() - scaleView.baseWidth ) / 2.0F - rect.left;
                    }
                    else if( rect.right + dx <= scaleView.getWidth()
                            - ( scaleView.getWidth() - scaleView.baseWidth ) / 2.0F ) {
                        dx = scaleView.getWidth() - ( scaleView.getWidth() - scaleView.baseWidth ) / 2.0F
                                - rect.right;
                    }

                    scaleView.matrix.postTranslate( dx, dy );
                    scaleView.setImageMatrix( scaleView.matrix );
                    rect = scaleView.getCurRect();
                    // A drag returns here and skips the bounds check run after the switch.
                    return true;
                }
                else if( scaleView.touchMode == 2 ) {
                    float currentScale = scaleView.pointerDistance( event );
                    if( currentScale > 10f ) {
                        scaleView.matrix.set( scaleView.savedMatrix );
                        // Scale is taken against the saved matrix: fingers 200 apart at the start
                        // and 300 now give 1.5, applied about the starting midpoint.
                        float scale = currentScale / scaleView.startScale;
                        scaleView.matrix.postScale( scale, scale, scaleView.startPoint.x, scaleView.startPoint.y );
                    }
                }
                break;

            default:
                break;
        }
        // Every path other than a drag applies the matrix and then runs the bounds check.
        scaleView.setImageMatrix( scaleView.matrix );
        scaleView.checkScaleBounds();

        return true;
    }
}
