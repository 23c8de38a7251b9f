package unnamed;

/**
 * Listener for unit changes, forwards them to the unit manager.
 */
class UnitManagerListener implements UnitListener {

	final UnitManager manager;

	UnitManagerListener(UnitManager manager) {
		this.manager = manager;
	}

	@Override
	public void onChanged() {
		// Turns a table's change into a redraw notification from the manager.
		manager.notifyChanged();
	}
}
