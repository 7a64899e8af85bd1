/*
 * Adds to LoadDataView one callback that receives the image pages to display.
 */
package ai.talbevan.ttcloud.sdk.view;

import ai.talbevan.ttcloud.sdk.domain.ImagePager;

import java.util.List;

public interface ImageInPagerView extends LoadDataView{
    void showImage(List<ImagePager> entityList);
}
