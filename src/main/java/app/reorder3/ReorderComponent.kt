/*
 * Activity-scoped Dagger component that injects ReorderActivity using the ReorderIntentReader
 * module and the bindings exported by AppComponent.
 */
package app.reorder3

import android.app.Activity
import app.di5.AppComponent
import com.renvalio.reorder.ReorderActivity
import r10.ReorderView
import dagger.BindsInstance
import dagger.Component
import app.reorder3.ReorderIntentReader

@ActivityScope
@Component(
    modules = [
        ReorderIntentReader::class,
    ],
    dependencies = [AppComponent::class],
)
public interface ReorderComponent {
    public fun inject(activity: ReorderActivity)

    @Component.Builder
    public interface ReorderComponentBuilder {

        @BindsInstance
        public fun setActivity(activity: Activity): ReorderComponentBuilder

        @BindsInstance
        public fun setLocationSource(activity: ReorderView): ReorderComponentBuilder

        // All three setters must be called before build. The generated builder checks each
        // requirement.
        public fun setDependencies(dependencies: AppComponent): ReorderComponentBuilder

        public fun build(): ReorderComponent
    }
}
