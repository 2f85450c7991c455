package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.renvalio.reorder.R

/**
 * View binding of the reorder screen's layout (activity_reorder_new): the root and the "creating
 * your basket" progress container.
 */
class ReorderActivityBinding private constructor(
    val root: FrameLayout,
    val reorderProgressContainer: LinearLayout
) {

    companion object {
        fun inflate(inflater: LayoutInflater): ReorderActivityBinding = bind(
            inflater.inflate(R.layout.activity_reorder_new, null, false)
        )

        fun bind(view: View): ReorderActivityBinding = ReorderActivityBinding(
            view as FrameLayout,
            view.findViewById(com.renvalio.app.R.id.reorder_progress_container)
        )
    }
}
