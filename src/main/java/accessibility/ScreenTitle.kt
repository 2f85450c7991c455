package accessibility

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.accessibility.announceForAccessibility

/** Announces a screen's title to accessibility services and moves their focus to its title view. */
fun announceScreenTitle(fragment: Fragment, title: String, titleView: View?) =
    fragment.announceForAccessibility(title, titleView)

/** The toolbar's title text view, if it shows one. */
fun findTitleView(toolbar: Toolbar): View? =
    (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
        .firstOrNull { it is TextView && it.text == toolbar.title }
