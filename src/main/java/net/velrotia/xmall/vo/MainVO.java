/*
 * Holds a home page response whose data is a Data object with a service shop id and four lists:
 * hot banners, hot brands, newest goods and hot categories. Every member is a bare getter or
 * setter, so unset lists stay null and serviceShopId stays 0.
 */
package net.velrotia.xmall.vo;

import java.util.List;

import net.velrotia.xmall.bean.BannerNVO;
import net.velrotia.xmall.bean.HotBrand;
import net.velrotia.xmall.bean.HotCategory;
import net.velrotia.xmall.bean.NewestGoods;

public class MainVO extends BaseVO {
	private Data data;
	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}
	
	/**
	 * Uses the HotCategory and NewestGoods beans from the bean package, where
	 * MainDetailVO.MainDataVO uses CategoryMainVO lists instead.
	 */
	public static class Data{
		private int serviceShopId;
		private List<BannerNVO> hotInfo;
		private List<HotBrand> hotBrands;
		private List<NewestGoods> newGoods;
		private List<HotCategory> hotCategorys;
		
		public int getServiceShopId() {
			return serviceShopId;
		}
		public void setServiceShopId(int serviceShopId) {
			this.serviceShopId = serviceShopId;
		}
		public List<BannerNVO> getHotInfo() {
			return hotInfo;
		}
		public void setHotInfo(List<BannerNVO> hotInfo) {
			this.hotInfo = hotInfo;
		}
		public List<HotBrand> getHotBrands() {
			return hotBrands;
		}
		public void setHotBrands(List<HotBrand> hotBrands) {
			this.hotBrands = hotBrands;
		}
		public List<NewestGoods> getNewGoods() {
			return newGoods;
		}
		public void setNewGoods(List<NewestGoods> newGoods) {
			this.newGoods = newGoods;
		}
		public List<HotCategory> getHotCategorys() {
			return hotCategorys;
		}
		public void setHotCategorys(List<HotCategory> hotCategorys) {
			this.hotCategorys = hotCategorys;
		}
	}
}
