/*
 * Runnable that calls showAtLocation on a delegate field, with another delegate field as the
 * parent and zero offsets.
 */
package unnamed;

class PopupShowTask implements Runnable {
    final AppCompatDelegateImplV7 delegate;

    PopupShowTask(AppCompatDelegateImplV7 appCompatDelegateImplV7) {
        this.delegate = appCompatDelegateImplV7;
    }

    @Override // java.lang.Runnable
    public void run() {
        // 55 = Gravity.TOP | Gravity.FILL_HORIZONTAL
        this.delegate.ʿ.showAtLocation(this.delegate.ʾ, 55, 0, 0);
    }
}
