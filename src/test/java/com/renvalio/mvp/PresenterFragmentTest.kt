/*
 * Exercises the presenter plumbing, with each recorder appending to a list so that call order is
 * asserted. A PresenterSupportFragment must take its presenter through attach, start, stop, detach
 * and destroy in step with its activity. PresenterManager must save each presenter's Bundle under
 * its key and restore it before start, and it refuses keys outside the app package.
 * BasePresenter2.onEvent passes an event to the matching onPing of the presenter and then the
 * view. CompositeFragment must forward its lifecycle callbacks to its delegate.
 */
package com.renvalio.mvp

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.events.Event
import app.mvp.BasePresenter2
import app.mvp.Presenter
import app.ui.listeners.NoOpListener
import com.renvalio.compoundroid.fragment.CompositeFragment
import lifecycle.FragmentLifecycleDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PresenterFragmentTest {

    class Ping : Event

    interface PingView {
        fun onPing(ping: Ping)
    }

    /**
     * stop() calls super first, so the base's own stop work runs before the log entry. getState
     * always gives k=saved, so a restore logs "restore saved".
     */
    class RecordingPresenter(private val log: MutableList<String>) : BasePresenter2<PingView>() {
        override fun start() { log += "start" }
        override fun stop() { super.stop(); log += "stop" }
        fun onPing(ping: Ping) { log += "presenter ping" }
        override fun getState(): Bundle = Bundle().apply { putString("k", "saved") }
        override fun restoreState(savedState: Bundle?) { log += "restore ${savedState?.getString("k")}" }
    }

    class ScreenFragment : PresenterSupportFragment() {
        val log = mutableListOf<String>()
        val presenter = RecordingPresenter(log)

        /**
         * The listener writes the manager's attach, detach and destroy callbacks into the same log
         * as the presenter's start and stop, so the two interleave in one list.
         */
        override fun createPresenterManager() = PresenterManager(object : NoOpListener() {
            override fun onAttach(presenter: Presenter<*>?) { log += "attach" }
            override fun onDetach(presenter: Presenter<*>?) { log += "detach" }
            override fun onDestroy(presenter: Presenter<*>?) { log += "destroy" }
        })

        override fun initPresenters() {
            // The key is the fragment's canonical name plus ".main", so it begins with the app
            // package that startPresenters requires.
            presenterManager.registerPresenter(javaClass.canonicalName + ".main", presenter)
        }
    }

    @Test
    fun presenterFollowsTheFragmentLifecycle() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fragment = ScreenFragment()
        controller.get().supportFragmentManager.beginTransaction().add(fragment, "screen").commitNow()

        // Attach and start happen while the fragment is added. Pause, stop and destroy must then
        // give stop, detach and destroy, in that order.
        controller.pause().stop().destroy()

        assertEquals(listOf("attach", "start", "stop", "detach", "destroy"), fragment.log)
        assertTrue(fragment.presenter.isDestroyed)
    }

    @Test
    fun savedPresenterStateIsRestoredOnTheNextStart() {
        val outState = Bundle()
        // The first manager saves its presenter's state into outState. The second, with a fresh
        // presenter under the same key, restores from that state, and then starting by the key's
        // prefix must log the restore before start.
        PresenterManager(null).apply {
            registerPresenter("com.renvalio.a.main", RecordingPresenter(mutableListOf()))
            saveState(outState)
        }
        val log = mutableListOf<String>()
        PresenterManager(null).apply {
            registerPresenter("com.renvalio.a.main", RecordingPresenter(log))
            restoreState(outState)
            startPresenters("com.renvalio.a")
        }
        assertEquals(listOf("restore saved", "start"), log)
    }

    @Test(expected = IllegalArgumentException::class)
    fun contextKeysOutsideTheAppPackageAreRefused() {
        // org.example.Screen lies outside com.renvalio, so an IllegalArgumentException is
        // expected.
        PresenterManager(null).startPresenters("org.example.Screen")
    }

    @Test
    fun eventsReachTheMatchingMethodsOfPresenterAndView() {
        val log = mutableListOf<String>()
        val presenter = RecordingPresenter(log)
        presenter.setView(object : PingView {
            override fun onPing(ping: Ping) { log += "view ping" }
        })

        presenter.onEvent(Ping())
        // An anonymous Event has no matching handler, so it adds nothing to the log.
        presenter.onEvent(object : Event {})

        assertEquals(listOf("presenter ping", "view ping"), log)
    }

    @Test(expected = RuntimeException::class)
    fun aDestroyedPresenterRefusesItsView() {
        // Reading view after destroy() must throw.
        RecordingPresenter(mutableListOf()).apply { destroy() }.view
    }

    @Test
    fun compositeFragmentForwardsItsLifecycleToTheDelegate() {
        val calls = mutableListOf<String>()
        val fragment = CompositeFragment()
        fragment.setDelegate(object : FragmentLifecycleDelegate {
            override fun onCreate(fragment: Fragment, savedInstanceState: Bundle?) { calls += "create" }
            override fun onViewCreated(fragment: Fragment, view: View, savedInstanceState: Bundle?) { calls += "view" }
            override fun onStart(fragment: Fragment) { calls += "start" }
            override fun onResume(fragment: Fragment) { calls += "resume" }
            override fun onPause(fragment: Fragment) { calls += "pause" }
            override fun onStop(fragment: Fragment) { calls += "stop" }
            override fun onDestroy(fragment: Fragment) { calls += "destroy" }
        })
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The fragment is added with a tag only and no container.
        controller.get().supportFragmentManager.beginTransaction().add(fragment, "c").commitNow()

        controller.pause().stop().destroy()

        // No "view" entry is expected: onViewCreated must not reach the delegate here.
        assertEquals(listOf("create", "start", "resume", "pause", "stop", "destroy"), calls)
    }
}
