/*
 * Runnable that calls hideHead on the scroll view when a handler runs it.
 */
package com.brimelix.app.view;

class SpringBackRunnable implements Runnable{

    final SpringBackScrollView scrollView;

    SpringBackRunnable(SpringBackScrollView springbackscrollview)
    {
        super();
        scrollView = springbackscrollview;
    }

    public void run()
    {
        scrollView.hideHead();
    }
}
