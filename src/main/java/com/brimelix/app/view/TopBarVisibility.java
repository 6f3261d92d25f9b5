/*
 * Choices for which side images setSideVisibility and setTextsAndVisibility show.
 */
package com.brimelix.app.view;

public enum TopBarVisibility {
    ShowLeft, ShowRight, ShowAll, HideAll;
}
