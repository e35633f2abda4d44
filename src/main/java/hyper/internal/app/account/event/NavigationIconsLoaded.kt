package hyper.internal.app.account.event

/** RxBus event: the speed-dial icon list was loaded from the backend. */
class NavigationIconsLoaded
