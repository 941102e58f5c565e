/*
 * Answers touch-slop and permanent-menu-key queries through one implementation, chosen once by the
 * static initializer from the running API level. The variants form an inheritance chain: Base,
 * then Api8, Api11 and Api14. Each overrides only the answer that differs from its parent and
 * inherits the rest. The public static methods simply delegate to the chosen instance.
 */
package unnamed;

import android.os.Build;
import android.view.ViewConfiguration;

public class ViewConfigurationCompat {
  
   static interface ViewConfigurationImpl    
     {
         int getTouchSlop(android.view.ViewConfiguration viewconfiguration);
         boolean hasPermanentMenuKey(ViewConfiguration viewconfiguration);
     }
   
   
   static ViewConfigurationImpl impl;
   
   static 
     {
       // Selected once at class load. For example, level 12 gets the Api11 variant, which inherits
       // the paging slop from Api8 and reports no permanent menu key.
       if(Build.VERSION.SDK_INT >= 14)
         impl = new ViewConfigurationApi14();
       else
       if(Build.VERSION.SDK_INT >= 11)
         impl = new ViewConfigurationApi11();
       else
       if(Build.VERSION.SDK_INT >= 8)
         impl = new ViewConfigurationApi8();
       else
         impl = new ViewConfigurationBase();
     }
   
   public static int getTouchSlop(ViewConfiguration viewConfiguration)
   {
     return impl.getTouchSlop(viewConfiguration);
   }
   
   public static boolean hasPermanentMenuKey(ViewConfiguration viewConfiguration)
   {
     return impl.hasPermanentMenuKey(viewConfiguration);
   }
     
     
     static class ViewConfigurationApi14 extends ViewConfigurationApi11
     {

        @Override
        public boolean hasPermanentMenuKey(ViewConfiguration config) {
              return PermanentMenuKeyHelper.hasPermanentMenuKey(config);
        }
       
     }
       
       
      static class ViewConfigurationApi11 extends ViewConfigurationApi8
      {

        @Override
        public boolean hasPermanentMenuKey(ViewConfiguration config) {
                // Used on levels 11 to 13, where the configuration is not asked at all.
                return false;
        }
        
      }
       
     static class ViewConfigurationApi8 extends ViewConfigurationBase
     {

     @Override
     public int getTouchSlop(ViewConfiguration config) {
           // From level 8 up, getTouchSlop returns the scaled paging touch slop instead of the
           // plain scaled touch slop.
           return PagingTouchSlopHelper.getScaledPagingTouchSlop(config);
       }
       
       
     }
       
     static class ViewConfigurationBase implements ViewConfigurationImpl
     {

       @Override
       public int getTouchSlop(ViewConfiguration config) {
          return config.getScaledTouchSlop();
       }

       @Override
       public boolean hasPermanentMenuKey(ViewConfiguration config) {
           
           // Below level 8, a permanent menu key is always reported as present.
           return true;
       }
         
     }
   

}
