/*
 * Holds a response whose data Record carries a course id string and an IntergralTaskData payload.
 */
package com.selbemex.crafter.make.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.IntergralTaskData;

public class CourseMakeRespon extends BaseSerializableBean{

	private static final long serialVersionUID = 1L;
	private Record data;
	
	public Record getData() {
		return data;
	}

	public void setData(Record data) {
		this.data = data;
	}



	/**
	 * Non-static inner class, so constructing a Record directly needs an enclosing
	 * CourseMakeRespon instance; hand_id starts as an empty string and task_data as null.
	 */
	public class Record{
		String hand_id="";
		IntergralTaskData task_data;

		public String getHand_id() {
			return hand_id;
		}

		public void setHand_id(String hand_id) {
			this.hand_id = hand_id;
		}

		public IntergralTaskData getTask_data() {
			return task_data;
		}

		public void setTask_data(IntergralTaskData task_data) {
			this.task_data = task_data;
		}
	}
}
