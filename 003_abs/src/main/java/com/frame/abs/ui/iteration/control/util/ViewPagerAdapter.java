/*
 * PagerAdapter over an ordered list of page views. Pages are added at an index or appended, and
 * each add calls notifyDataSetChanged. instantiateItem adds the page's view to the container,
 * filling it, and returns that view as the page key. That is why isViewFromObject compares by
 * identity and destroyItem removes the key as a view.
 */
package com.frame.abs.ui.iteration.control.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.frame.abs.ui.iteration.control.UIPageBaseView;

import java.util.ArrayList;

/**
 * ViewPager的适配器
 */
public class ViewPagerAdapter extends PagerAdapter {

	private final ArrayList<UIPageBaseView> m_arrChildPageLayers = new ArrayList<UIPageBaseView>();

	public ViewPagerAdapter() {
	}
	/**
	 * 增加一个界面响应
	 * @param layer 界面
	 * @param index 需要添加的位置
	 * @Description: 增加一个界面相应
	 */
	public void addChildPageLayer(UIPageBaseView layer, int index){
		// ArrayList.add throws if index is negative or greater than the current page count.
		m_arrChildPageLayers.add(index, layer); 			//先将视图加入适配器道数据结构
		notifyDataSetChanged();								//通知界面UI发生变化
	}
	/**
	 * 增加一个界面响应
	 * @param layer 界面
	 * @Description: 增加一个界面相应
	 */
	public void addChildPageLayer(UIPageBaseView layer){
		addChildPageLayer(layer, m_arrChildPageLayers.size());
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		//将关联好的视图添加到ViewGroup容器中
		// (-1,-1)是给里面的会显示的东西设置个大小充满
		container.addView(m_arrChildPageLayers.get(position).getView(), -1, -1);
		return m_arrChildPageLayers.get(position).getView();
	}
	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View)object);
	}
	@Override
	public int getCount() {
		return m_arrChildPageLayers.size();
	}
	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}
	/**
	 * Matching is by reference, so a view that appears twice resolves to its first index. A key
	 * whose view is no longer listed returns POSITION_NONE, and the pager then removes that page.
	 */
	@Override
	public int getItemPosition(@NonNull Object object) {
		// Report the page's current index so the pager can move already instantiated pages.
		for (int i = 0; i < m_arrChildPageLayers.size(); i++) {
			if (m_arrChildPageLayers.get(i).getView() == object) {
				return i;
			}
		}
		return POSITION_NONE;
	}

}
