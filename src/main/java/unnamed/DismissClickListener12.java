/*
 * Click handler that only dismisses the confirm dialog it was built with, taking no further action
 * on the click.
 */
package unnamed;

import android.view.View;

final class DismissClickListener12 implements View.OnClickListener {

   private UserInfoItemClickListener owner;
   private ConfirmDialog dialog;

   DismissClickListener12(UserInfoItemClickListener owner, ConfirmDialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View button) {
      this.dialog.dismiss();
   }
}
