/*
 * Hosts the global notification preferences screen and drives it from a
 * NotificationPreferenceViewModel. The loading state controls the progress container, and the
 * result controls what is shown. A failure reveals an error pane whose retry button posts to the
 * view model's refresh trigger. A success hides that pane and puts a fresh
 * NotificationPreferencesFragment into R.id.content. Injection runs in onCreate before the view
 * model is first read.
 */
package com.renvalio.notificationprefs.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.di5.componentOf
import core.managedComponent
import app.notificationprefs.bindings.GlobalNotificationPreferencesBinding
import app.notifications2.NotificationPreferenceViewModel
import app.viewmodel.ViewModelFactoryMap
import com.renvalio.notificationprefs.R
import app.result.Result2 as Result
import extensions.setVisible
import app.serviceinfo.DaggerNotificationPreferencesComponent
import notificationprefs.di.NotificationPreferencesComponent
import javax.inject.Inject

class GlobalNotificationPreferencesActivity : AppCompatActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    private lateinit var binding: GlobalNotificationPreferencesBinding

    /**
     * Created lazily; its first access is in onCreate after inject, because the factory is a
     * lateinit that would throw if read before injection.
     */
    private val viewModel: NotificationPreferenceViewModel by viewModels { viewModelFactory }

    private val component: NotificationPreferencesComponent by managedComponent {
        DaggerNotificationPreferencesComponent
            .builder()
            .setActivity(this)
            .setDependencies(componentOf(applicationContext))
            .build()
    }

    private fun showProgress(isRunning: Boolean) {
        binding.progressContainer.setVisible(!isRunning)
    }

    private fun onRetryClicked(ignore: View) {
        // postValue delivers Unit to the refresh trigger, and it can be called from any thread.
        viewModel.refreshTrigger.postValue(Unit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GlobalNotificationPreferencesBinding.inflate(layoutInflater).also { setContentView(it.root) }

        // Configure toolbar
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)

        // Must precede the first viewModel access on the next line, which reads viewModelFactory.
        component.inject(this)

        viewModel.loading.observe(this, ::showProgress)
        binding.errorPane.retryButton.setOnClickListener(::onRetryClicked)
        // On failure only the error pane is shown, and any fragment already in place stays. On
        // each success the fragment is replaced rather than added, so a retry that succeeds
        // rebuilds it instead of stacking a second copy.
        viewModel.result.observe(this) { event ->
            when (event) {
                is Result.Failure -> binding.errorPane.root.visibility = View.VISIBLE
                is Result.Success -> {
                    binding.errorPane.root.visibility = View.GONE
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.content, NotificationPreferencesFragment())
                        .commit()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home/up arrow acts like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
