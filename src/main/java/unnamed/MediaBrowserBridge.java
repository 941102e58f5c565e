/*
 * Adapts an AccessibilityNodeProviderWrapper to the AccessibilityHelper2.AccessibilityDelegate
 * interface. It forwards lookups by id, text searches and actions to the provider and unwraps each
 * AccessibilityNodeInfoWrapper into its raw info object with getInfo.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

class MediaBrowserBridge implements AccessibilityHelper2.AccessibilityDelegate {
  final AccessibilityNodeProviderWrapper.Api16Impl callbackHolder;
  
  final AccessibilityNodeProviderWrapper service;
  
  MediaBrowserBridge(AccessibilityNodeProviderWrapper.Api16Impl paramApi16Impl, AccessibilityNodeProviderWrapper paramNodeProvider) {
    this.callbackHolder = paramApi16Impl;
    this.service = paramNodeProvider;
  }
  
  @Override
  public Object getItem(int paramInt) {
    AccessibilityNodeInfoWrapper nodeInfo = this.service.createAccessibilityNodeInfo(paramInt);
    // A missing node comes back as null rather than a wrapper, so null is passed through.
    return (nodeInfo == null) ? null : nodeInfo.getInfo();
  }
  
  @Override
  public List<Object> loadChildren(String paramString, int paramInt) {
    List<AccessibilityNodeInfoWrapper> list = this.service.findAccessibilityNodeInfosByText(paramString, paramInt);
    List<Object> arrayList = new ArrayList<>();
    int i = list.size();
    // The parameter is reused as the loop counter once the search is done; the result keeps the
    // provider's order, and an empty search gives an empty list.
    for (paramInt = 0; paramInt < i; paramInt++)
      arrayList.add(list.get(paramInt).getInfo()); 
    return arrayList;
  }
  
  @Override
  public boolean onCommand(int paramInt1, int paramInt2, Bundle paramBundle) {
    return this.service.performAction(paramInt1, paramInt2, paramBundle);
  }
}
