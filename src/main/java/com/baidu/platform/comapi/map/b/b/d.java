/*
 * Turns two-finger touch updates into map zoom, rotation and anchor changes, and adds an animated
 * zoom or rotation when the fingers leave while still moving. The one-argument a(event) runs first
 * and resets the state: the anchor b, the start zoom d, the start rotation c, the flags and the
 * history queue e. Each b(event) update then derives f and g from the event, rewrites and pushes
 * the MapStatus, adds g to e and stamps the time in m. The two-argument a(event, groupVelocity)
 * sends a drag message and, within 100 ms of the last update, hands off to the three-argument a,
 * which drains e to choose between zoom and rotation.
 */
package com.baidu.platform.comapi.map.b.b;

import android.util.Pair;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.MapViewInterface;
import com.baidu.platform.comapi.util.SysOSUtil;

import java.util.LinkedList;
import java.util.Queue;

public class d extends a_2 {

	public d(MapController controller) {
		super(controller);
	}

	// 最近的手势变化记录，最多10条
	private Queue<com.baidu.platform.comapi.map.b.a_2.c> e = new LinkedList<com.baidu.platform.comapi.map.b.a_2.c>();
	// 按下时到当前的手势变化
	private com.baidu.platform.comapi.map.b.a_2.c f;
	// 上一次到当前的手势变化
	private com.baidu.platform.comapi.map.b.a_2.c g;
	// 是否为放大
	private boolean h = false;
	// 当前手势事件
	private com.baidu.platform.comapi.map.b.a.b i;

	// 旋转和锚点相关成员变量
	// 是否处于旋转状态
	private boolean j = false;
	// 锚点
	private GeoPoint b;
	// 初始旋转角
	private int c;
	// 初始缩放等级
	private float d;
	// 上一次的缩放比例
	private double k = 0;
	// 下次更新时重置锚点
	private boolean l = false;

	// 上次移动事件的时间
	private long m = 0;

	// 根据历史记录中倒数第二个变化的角度计算旋转步进值（非动画）
	private int a() {
		// Stays 0 unless the rotating flag j is set and e holds at least two entries.
		int step = 0;
		if (j) {
			// The copy gives indexed access, which Queue lacks, without consuming e.
			LinkedList<com.baidu.platform.comapi.map.b.a_2.c> velocityHistoryCopy = new LinkedList<com.baidu.platform.comapi.map.b.a_2.c>();
			velocityHistoryCopy.addAll(e);

			com.baidu.platform.comapi.map.b.a_2.c beforeLast = null;
			if (velocityHistoryCopy.size() >= 2) {
				// The second-to-last entry is used, not the newest one.
				beforeLast = velocityHistoryCopy.get(velocityHistoryCopy.size() - 2);

				// Scaled by 8 and clamped to ±179, so an angle change of 30 gives 240, which is
				// clamped to 179.
				step = (int) (8 * beforeLast.a);
				if (step >= 180) {
					step = 179;
				} else if (step <= -180) {
					step = -179;
				}
			}
		}
		return step;
	}

	/**
	 * The level is the start zoom d plus log2 of f.b, the scale since the gesture began. If d is
	 * 10 and f.b is 4, the level becomes 12, and it is never set below 4.
	 */
	private void a(MapStatus mapStatus) {
		// 根据缩放比例计算增加的等级
		float to = (float) (Math.log(f.b) / Math.log(2));
		// 更新地图缩放等级
		mapStatus.level = d + to;
		mapStatus.level = (mapStatus.level < 4) ? 4 : mapStatus.level;
	}

	private void a(MapStatus mapStatus, int rotationStep) {
		if (rotationStep != 0) {
			// Java's % keeps the sign, so 350 + 20 gives 10 and 5 - 20 gives -15.
			mapStatus.rotation = (int) (mapStatus.rotation + rotationStep) % 360;
			a.setMapStatusWithAnimation(mapStatus, 600);
		}
	}

	// 更新旋转中心
	private void b(MapStatus mapStatus) {
		// Acts only when an anchor exists and g.c has moved on at least one axis.
		if (b != null && (Math.abs(g.c.a) > 0 || Math.abs(g.c.b) > 0)) {

			// 计算按下位置到当前位置的距离
			com.baidu.platform.comapi.map.b.a_2.b first = i.a.a();
			com.baidu.platform.comapi.map.b.a_2.b second = i.c.a();
			double len = Math.sqrt((first.a - second.a) * (first.a - second.a)
					+ (first.b - second.b) * (first.b - second.b));
			// In compass mode nothing changes until the points from i.a and i.c are at least 100
			// pixels apart.
			if (MapController.isCompass && len < 100) {
				return;
			}

			// 罗盘模式或需要重置时，重新设置锚点
			if (MapController.isCompass || l) {
				l = false;
				com.baidu.platform.comapi.util.a_2.a().a(new com.baidu.platform.comapi.map.a.a_2());
				final MapViewInterface mapView = a.getMapView();
				if (mapView == null) {
					return;
				}
				// 屏幕坐标转换为地理坐标
				com.baidu.platform.comapi.map.b.a_2.b mPro = i.c.a();
				GeoPoint geoPoint = mapView.getProjection().fromPixels((int) mPro.a, (int) mPro.b);
				b = geoPoint;
				return;
			}

			// 更新旋转中心的经纬度坐标
			mapStatus.centerPtX = b.getLongitude();
			mapStatus.centerPtY = b.getLatitude();

			// 根据当前手势位置，修正旋转中心点偏移
			com.baidu.platform.comapi.map.b.a_2.b mPro = i.c.a();
			mapStatus.xOffset = (float) (mPro.a - a.getScreenWidth() / 2);
			mapStatus.yOffset = (float) (mPro.b - a.getScreenHeight() / 2) * -1;
		}
	}

	// 更新旋转角
	private void c(MapStatus mapStatus) {
		double segmentAngle1 = new com.baidu.platform.comapi.map.b.a_2.c(
				new com.baidu.platform.comapi.map.b.a_2.a_3(i.b.a, i.c.a), i.b).a;
		double segmentAngle2 = new com.baidu.platform.comapi.map.b.a_2.c(
				new com.baidu.platform.comapi.map.b.a_2.a_3(i.b.b, i.c.b), i.b).a;
		// 判断旋转方向是否改变
		boolean isReverse = k != 0 && k * g.b < 0;
		if (isReverse) {
			return;
		} else {
			if (j) {
				// 处于旋转状态，更新MapStatus的旋转角
				mapStatus.rotation = (int) ((c + f.a) % 360);
			} else {
				float spaceAngle = 60;
				// Rotation is considered only when a segment angle passes 60 degrees, with the
				// test inverted depending on whether g.b is above or below 1.
				boolean isRotate = (g.b < 1 && Math.abs(segmentAngle1) > spaceAngle)
						|| (g.b > 1 && Math.abs(Math.abs(segmentAngle1) - 180) > spaceAngle);
				if (g.b > 1 && Math.abs(segmentAngle2) > spaceAngle) {
					isRotate = true;
				} else if (g.b < 1 && Math.abs(Math.abs(segmentAngle2) - 180) > spaceAngle) {
					isRotate = true;
				}
				if (isRotate) { // 角度足够大时进入旋转状态
					// The angle since the press must also pass 30 degrees in compass mode or 10
					// degrees otherwise.
					if (Math.abs(f.a) > (MapController.isCompass ? 30 : 10)) {
						j = true;

						a.getGestureMonitor().c();

						// 修正初始旋转角, 后续根据手势变化的角度更新MapStatus.rotation
						c = (int) (c - f.a);

						if (MapController.isCompass) {
							// 下次更新时将锚点重置为当前手势位置
							l = true;
							com.baidu.platform.comapi.util.a_2.a().a(new com.baidu.platform.comapi.map.a.a_2());
						}

					}
				}
			}
		}
		k = g.b;
	}

	@Override
	public void a(com.baidu.platform.comapi.map.b.a.b event) {
		// Runs when the gesture begins and clears the rotation state, the direction memory k and
		// the history.
		final MapViewInterface mapView = a.getMapView();
		if (mapView == null) {
			return;
		}

		MapStatus mapStatus = a.getMapStatus();
		// 记录旋转中心
		com.baidu.platform.comapi.map.b.a_2.b point = event.a.a();
		b = mapView.getProjection().fromPixels((int) point.a, (int) point.b);
		d = a.getZoomLevel();
		c = mapStatus.rotation;
		k = 0;
		j = false;
		e.clear();

	}

	@Override
	public void a(com.baidu.platform.comapi.map.b.a.b event,
			Pair<com.baidu.platform.comapi.map.b.a_2.d, com.baidu.platform.comapi.map.b.a_2.d> groupVelocity) {
		final MapViewInterface mapView = a.getMapView();
		if (mapView == null) {
			return;
		}

		// Negative coordinates are clamped to 0 before packing.
		int moveX = (int) event.d.getX();
		int moveY = (int) event.d.getY();

		if (moveX < 0) {
			moveX = 0;
		}
		if (moveY < 0) {
			moveY = 0;
		}

		GeoPoint center = mapView.getProjection().fromPixels(a.getScreenWidth() / 2, a.getScreenHeight() / 2);
		// 发送拖动消息
		a.MapMsgProc(5, 1, moveY << 16 | moveX, 0, 0, center != null ? center.getLongitude() : 0, center != null ? center.getLatitude() : 0, 0, 0);

		a.getGestureMonitor().a(a.getZoomLevel());

		// 距上次移动事件超过100毫秒则返回
		if (System.currentTimeMillis() - m > 100) {
			return;
		}

		if (a.isEnableZoom()) {
			a(a.getMapStatus(), event, groupVelocity);
		}
	}

	/**
	 * 缩放旋转
	 */
	public void a(MapStatus mapStatus, com.baidu.platform.comapi.map.b.a.b event,
			Pair<com.baidu.platform.comapi.map.b.a_2.d, com.baidu.platform.comapi.map.b.a_2.d> groupVelocity) {
		if (groupVelocity == null) {
			return;
		}

		int rotationStep = a();

		// 两指同向移动
		if (groupVelocity.first.a * groupVelocity.second.a > 0
				&& groupVelocity.first.b * groupVelocity.second.b > 0) {
			// 执行旋转
			a(mapStatus, rotationStep);
			return;
		}

		// 根据两指原始移动量判断是否缩放
		boolean isScale = !(Math.abs(groupVelocity.first.a - groupVelocity.second.a) < 1)
				&& !(Math.abs(groupVelocity.first.b - groupVelocity.second.b) < 1);
		if (!isScale) {
			// 执行旋转
			a(mapStatus, rotationStep);
			return;
		}

		double segmentAngle1 = new com.baidu.platform.comapi.map.b.a_2.c(
				new com.baidu.platform.comapi.map.b.a_2.a_3(event.b.a, event.c.a), event.b).a;
		double segmentAngle2 = new com.baidu.platform.comapi.map.b.a_2.c(
				new com.baidu.platform.comapi.map.b.a_2.a_3(event.b.b, event.c.b), event.b).a;
		// 判断旋转方向是否改变
		boolean isReverse = k != 0 && k * g.b < 0;
		if (isReverse) {
			// 执行旋转
			a(mapStatus, rotationStep);
			return; // 方向改变则不进行缩放
		}

		// Twice the norm of all four velocity components, so 30, -30, 40 and -40 give about 141.
		// That passes the threshold of 100 at a density of 320 and fails it at 480, where the
		// threshold is 150.
		float distanceBefore = (float) Math.sqrt(
				groupVelocity.first.a * groupVelocity.first.a + groupVelocity.second.a
						* groupVelocity.second.a + groupVelocity.first.b * groupVelocity.first.b
						+ groupVelocity.second.b * groupVelocity.second.b) * 2;
		if (distanceBefore > SysOSUtil.getInstance().getDensityDPI() * 100 / 320) { // 如果两指移动量大于阈值
			// 修改MapStatus使其具有动画
			mapStatus.hasAnimation = 1;
			mapStatus.animationTime = 600; // 设置动画时间

			com.baidu.platform.comapi.map.b.a_2.c last = null;
			com.baidu.platform.comapi.map.b.a_2.c lastPinchIn = null;
			int pinchOutTimes = 0;
			int pinchInTimes = 0;
			// n is captured first because poll() empties e as it goes. If the final entry's ratio
			// is within 0.01 of 1, only rotation is applied.
			for (int i = 0, n = e.size(); i < n; i++) {
				com.baidu.platform.comapi.map.b.a_2.c item = e.poll();
				if (item == null)
					continue;

				boolean isEmpty = e.isEmpty();
				if (isEmpty && Math.abs(item.b - 1) < 0.01) { // 比例几乎不变时只执行旋转
					// 执行旋转
					a(mapStatus, rotationStep);
					return;
				}

				if (item.b > 1) {// 放大次数
					++pinchOutTimes;
					last = item;
				} else {// 缩小次数
					++pinchInTimes;
					lastPinchIn = item;
				}
			}
			// The majority direction wins, and a tie keeps the last pinch-out entry.
			if (pinchOutTimes < pinchInTimes) {
				last = lastPinchIn;
			}

			if (last != null && Math.abs(last.b - 1) < 0.01) { // 比例几乎不变时只执行旋转
				// 执行旋转
				a(mapStatus, rotationStep);
				return;
			}

			boolean isRotate = (last.b < 1 && Math.abs(segmentAngle1) > 60)
					|| (last.b > 1 && Math.abs(Math.abs(segmentAngle1) - 180) > 60);
			if (last.b > 1 && Math.abs(segmentAngle2) > 60) {
				isRotate = true;
			} else if (last.b < 1 && Math.abs(Math.abs(segmentAngle2) - 180) > 60) {
				isRotate = true;
			}
			if (isRotate) {
				// The threshold here is 15 degrees outside compass mode, stricter than the 10 used
				// in c().
				if (Math.abs(f.a) > (MapController.isCompass ? 30 : 15)) {
					// 执行旋转
					a(mapStatus, rotationStep);
					return;
				}
			}

			h = (last.b > 1) ? true : false;

			// At a density of 320 the divisor is 2500, so a distance of 1000 adds or removes 0.4
			// levels. The change is capped at 2.
			float zoomLevel = distanceBefore / (800000 / SysOSUtil.getInstance().getDensityDPI());
			zoomLevel = zoomLevel > 2 ? 2 : zoomLevel;
			if (!h) { // 缩小
				mapStatus.level -= zoomLevel;
			} else {
				mapStatus.level += zoomLevel;
			}
			mapStatus.level = (mapStatus.level < 4) ? 4 : mapStatus.level;

			if (rotationStep != 0) {
				mapStatus.rotation = (int) (mapStatus.rotation + rotationStep) % 360;
			}

			// hasAnimation was set above, so this status is applied with the 600 ms animation.
			a.setMapStatus(mapStatus);
			a.mIsAnimating = true;
		}
	}

	@Override
	public void b(com.baidu.platform.comapi.map.b.a.b event) {
		this.i = event;
		// f spans from i.a to i.c and g spans from i.b to i.c. Both are read by the helpers below,
		// so they must be set first.
		this.f = new com.baidu.platform.comapi.map.b.a_2.c(i.a, i.c);
		this.g = new com.baidu.platform.comapi.map.b.a_2.c(i.b, i.c);

		MapStatus mapStatus = a.getMapStatus();

		// 更新缩放等级
		if (a.isEnableZoom()) {
			a(mapStatus);
		}

		// 启用3D手势且非街景模式时更新旋转中心和旋转角
		if (a.is3DGestureEnable() && a.getMapControlMode() != MapController.MapControlMode.STREET) {
			// 更新旋转中心
			if (mapStatus.overlooking == 0 && a.isCanTouchMove()) {
				b(mapStatus);
			}
			c(mapStatus);
		}

		a.setMapStatus(mapStatus);

		// 通知导航监听器
		if (a.isNaviMode() && a.getNaviMapViewListener() != null) {
			a.getNaviMapViewListener().onAction(520, null);
		}

		a.mapStatusChangeStart();

		// 记录手势变化
		if (e.size() >= 10) {
			e.poll();
		}
		e.offer(g);

		com.baidu.platform.comapi.util.a_2.a().a(new com.baidu.platform.comapi.map.a.d());

		// Read by the move handler's 100 ms check.
		m = System.currentTimeMillis();
	}
}
