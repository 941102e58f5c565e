/*
 * Converts RemoteInputData.Entry objects into platform RemoteInput objects in the same order,
 * copying each entry's result key, label, choices, free-form flag and extras. A null array gives
 * null, and an empty array gives an empty one.
 */
package unnamed;

import android.app.RemoteInput;

class RemoteInputFactory {
  static RemoteInput[] toRemoteInputs(RemoteInputData.Entry[] entries) {
    if (entries == null)
      return null;
    RemoteInput[] inputs = new RemoteInput[entries.length];
    for (int i = 0;; i++) {
      if (i >= entries.length)
        return inputs;
      RemoteInputData.Entry entry = entries[i];
      inputs[i] = new RemoteInput.Builder(entry.getResultKey()).setLabel(entry.getLabel())
          .setChoices(entry.getChoices()).setAllowFreeFormInput(entry.getAllowFreeFormInput())
          .addExtras(entry.getExtras()).build();
    }
  }
}
