package com.bralevo.unified.ui

open class BasePresenter<out V : IView, N : INavigator> constructor(val view: V, navigator: N?) : IPresenter {

    var navigator: N? = navigator
        protected set

    override fun onCreate() {}

    override fun onViewCreated() {}

    override fun onStart() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {}

    override fun onDestroy() {}

    /**
     * The new navigator is kept only when the current one is the same class or a subclass of it;
     * otherwise the navigator is cleared. A presenter made without a navigator keeps the new one.
     */
    override fun attachNavigator(navigator: INavigator) {
        navigator.javaClass.let {
            if (this.navigator == null || it.isAssignableFrom(this.navigator!!.javaClass)) {
                this.navigator = navigator as (N)
            } else {
                this.navigator = null
            }
        }
    }

    override fun onSearchClicked() {
        navigator!!.showSearch()
    }
}
