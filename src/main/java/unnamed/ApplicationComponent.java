/*
 * Declares the singleton-scoped object graph that the app's UI layer draws on. It has one inject
 * method for each presenter, view or background runnable whose members must be filled in. It also
 * has accessors for the shared task executor, separate network and CPU executor services, the Otto
 * event bus and the application context. Listeners in this code reach it through
 * ChanceApplication.getAppComponent().
 */
package unnamed;

import android.content.Context;

import com.ralnevio.ui.loginregist.presenter.impl.LoginPresenterImpl;
import com.ralnevio.ui.shop.presenter.CouponListPresenter;
import com.ralnevio.ui.shop.presenter.ShopInfoPresenter;
import com.ralnevio.ui.shop.task.FetchCouponsRunnable;
import com.ralnevio.ui.shop.task.OperCouponRunnable;
import com.ralnevio.ui.widget.FontTextView;
import com.squareup.otto.Bus;

import javax.inject.Singleton;

import java.util.concurrent.ExecutorService;

@Singleton
public interface ApplicationComponent {
    void inject(LoginPresenterImpl presenter);

    void inject(CouponListPresenter presenter);

    void inject(ShopInfoPresenter presenter);

    /**
     * Click and scroll listeners create runnables with new, so each one must go through its
     * matching inject overload before an executor receives it.
     */
    void inject(FetchCouponsRunnable runnable);

    void inject(OperCouponRunnable runnable);

    void inject(FontTextView view);

    void inject(ShopListPresenter presenter);

    void inject(FetchCmdtListRunnable runnable);

    void inject(FetchSimpleListRunnable runnable);

    void inject(FetchCmdtInfoRunnable runnable);

    void inject(FetchScheduleRunnable runnable);

    void inject(FetchShopInfoRunnable runnable);

    void inject(PurchaseShopRunnable runnable);

    void inject(ToggleShopStarRunnable runnable);

    void inject(SubmitCommentRunnable submitCommentRunnable);

    void inject(CmdtCmtPresenter presenter);

    void inject(CommodityDetailPresenter presenter);

    void inject(FavoriteShopPresenter presenter);

    TaskExecutor taskExecutor();

    ExecutorService networkExecutor();

    ExecutorService cpuExecutor();
    
    Bus eventBus();

    Context context();
}
