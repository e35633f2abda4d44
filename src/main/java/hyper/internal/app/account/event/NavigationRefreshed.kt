package hyper.internal.app.account.event

/** RxBus event: the speed-dial list changed and the home grid should reload it. */
class NavigationRefreshed
